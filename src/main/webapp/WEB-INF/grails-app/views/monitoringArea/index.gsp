<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="area.monitoring"/></title>
</head>
<body>
<h2><g:message code="area.monitoring"/></h2>
<ns_section:section name="bambooSection"/>
<ns_section:section name="serverSection"/>
<ns_section:section name="errbitSection"/>
<ns_section:section name="icingaSection"/>
<ns_section:section name="testRailsSection"/>
</body>
</html>
