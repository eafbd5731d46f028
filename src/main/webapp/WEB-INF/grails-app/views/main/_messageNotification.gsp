<g:if test="${flash.message}"><div class="message">${flash.message}</div></g:if>
