<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8"/>
    <title><g:layoutTitle default="${message(code: 'app.title')}"/></title>
    <script>
        // Shows the spinner in an element while a remote call runs (the release pages call it).
        function spinner(id) {
            document.getElementById(id).innerHTML = '<img src="${resource(dir: 'images', file: 'spinner.gif')}" alt=""/>';
        }
    </script>
    <g:layoutHead/>
</head>
<body>
<h1><g:message code="app.title"/></h1>
<ul class="menu">
    <g:each in="${['checklist', 'tasks', 'monitoring', 'events', 'analysis', 'management']}" var="area">
        <li><g:link controller="${area}Area"><g:message code="area.${area}"/></g:link></li>
    </g:each>
</ul>
<div class="content">
    <g:layoutBody/>
</div>
</body>
</html>
