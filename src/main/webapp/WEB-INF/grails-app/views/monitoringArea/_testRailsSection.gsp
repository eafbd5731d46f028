<div class="section">
    <h3><img src="${resource(dir: 'images/services', file: 'testrails_logo.png')}" alt=""/> <g:message code="section.monitoring.testRails.title"/></h3>
    <p><a href="${model.link}"><g:message code="monitoring.testRails.link"/></a></p>
</div>
