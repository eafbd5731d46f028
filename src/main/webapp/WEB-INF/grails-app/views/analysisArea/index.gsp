<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="area.analysis"/></title>
</head>
<body>
<h2><g:message code="area.analysis"/></h2>
</body>
</html>
