-- Table read by TestExample (test_ps, test_ps2, test_SQLServer, test_SQLServer2)
create table t_filter (
	id varchar(64) not null primary key,
	name varchar(255),
	filter_condition varchar(1024),
	type int,
	creator int
);
