<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="area.management"/></title>
</head>
<body>
<h2><g:message code="area.management"/></h2>
</body>
</html>
