// The application's database: an H2 file under ./data whose schema GORM creates and updates.
// -Drelease.project.db=<JDBC URL> points it elsewhere (the tests use an in-memory database).

dataSource {
    pooled = true
    driverClassName = 'org.h2.Driver'
    username = 'sa'
    password = ''
    dbCreate = 'update'
    url = System.getProperty('release.project.db', 'jdbc:h2:file:./data/releaseProject;DB_CLOSE_ON_EXIT=FALSE')
}

hibernate {
    cache.use_second_level_cache = false
    cache.use_query_cache = false
}
