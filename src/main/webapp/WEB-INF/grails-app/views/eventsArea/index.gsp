<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="area.events"/></title>
</head>
<body>
<h2><g:message code="area.events"/></h2>
</body>
</html>
