<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="area.monitoring"/></title>
</head>
<body>
<h2><g:message code="area.monitoring"/></h2>
</body>
</html>
