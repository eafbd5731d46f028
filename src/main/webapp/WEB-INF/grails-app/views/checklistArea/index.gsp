<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="area.checklist"/></title>
</head>
<body>
<h2><g:message code="area.checklist"/></h2>
</body>
</html>
