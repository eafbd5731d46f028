<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="area.tasks"/></title>
</head>
<body>
<h2><g:message code="area.tasks"/></h2>
</body>
</html>
