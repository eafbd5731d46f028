<p>Name <g:textField name="name" value="${model.checkpointName}"/></p>
<p>Position <g:textField name="position" value="${model.checkpointPosition}"/></p>
<p>Description <g:textArea name="description" value="${model.checkpointDescription}"/></p>
<p>Information <g:textArea name="information" value="${model.checkpointInformation}"/></p>
