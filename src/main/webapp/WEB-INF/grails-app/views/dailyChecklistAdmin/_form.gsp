<p>Day <g:textField name="day" value="${model.checklistDay}"/></p>
<p>Header <g:textField name="header" value="${model.checklistHeader}"/></p>
<p>Goals <g:textArea name="goals" value="${model.checklistGoals}"/></p>
