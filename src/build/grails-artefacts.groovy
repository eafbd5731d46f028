// Compiler configuration: the Grails build gives the classes under grails-app/controllers and
// grails-app/taglib and grails-app/services their artefact code (actions, controller and tag
// library API, the log of every artefact) at compile time.
// The controllers, tag libraries and services here live under src/main/groovy, so they are found by their
// names, as Grails finds artefacts, and get the same transformation.

import org.codehaus.groovy.ast.AnnotationNode
import org.codehaus.groovy.ast.ASTNode
import org.codehaus.groovy.ast.ClassHelper
import org.codehaus.groovy.ast.ClassNode
import org.codehaus.groovy.ast.expr.ConstantExpression
import org.codehaus.groovy.classgen.GeneratorContext
import org.codehaus.groovy.control.CompilePhase
import org.codehaus.groovy.control.SourceUnit
import org.codehaus.groovy.control.customizers.CompilationCustomizer
import org.codehaus.groovy.grails.compiler.injection.ArtefactTypeAstTransformation

configuration.addCompilationCustomizers(new CompilationCustomizer(CompilePhase.CANONICALIZATION) {
    void call(SourceUnit source, GeneratorContext context, ClassNode classNode) {
        String type = ['Controller', 'TagLib', 'Service'].find { classNode.name.endsWith(it) }
        if (type && !classNode.isInterface()) {
            def artefact = new AnnotationNode(ClassHelper.make(grails.artefact.Artefact))
            artefact.addMember('value', new ConstantExpression(type))
            new ArtefactTypeAstTransformation().visit([artefact, classNode] as ASTNode[], source)
        }
    }
})
