/*
 * Collects elements annotated with XgManger into an ordered map from their string form to their
 * int id, then writes one Java source file for each method annotated with XgMain. Each generated
 * class has a registerMangerList method that calls XAMain.registerWorkManger once for every
 * collected entry. Within a round the XgManger pass runs before the XgMain pass, and itemsMap is
 * never cleared, so a generated file holds the entries from this round and all earlier ones. init
 * must run before process, because it captures the messager, filer and element utilities that
 * process uses.
 */
package com.melnoto.annotationslib.processor;

import com.melnoto.annotationslib.XgMain;
import com.melnoto.annotationslib.XgManger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * getSupportedAnnotationTypes is overridden below, so the processor claims both XgMain and
 * XgManger, not only the one named here.
 */
@SupportedAnnotationTypes("com.melnoto.annotationslib.XgMain")
@SupportedSourceVersion(SourceVersion.RELEASE_7)
public class XgMainProcessor extends AbstractProcessor {
    private Types typeUtils;
    private Elements elementUtils;
    private Filer filer;
    private Messager mMessage;
    /**
     * Insertion order sets the order of the generated registration calls. A duplicate key replaces
     * the id but keeps its first position.
     */
    private Map<String, Integer> itemsMap = new LinkedHashMap<>();

    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        super.init(processingEnvironment);
        mMessage = processingEnvironment.getMessager();
        filer = processingEnvironment.getFiler();
        elementUtils = processingEnvironment.getElementUtils();
        typeUtils = processingEnvironment.getTypeUtils();
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        for (Element element : roundEnvironment.getElementsAnnotatedWith(XgManger.class)) {
            mMessage.printMessage(Diagnostic.Kind.NOTE, "printMessage2 : " + element.toString());
            XgManger xgManger = element.getAnnotation(XgManger.class);
            mMessage.printMessage(Diagnostic.Kind.NOTE, "id : " + xgManger.value() + " type:" + element.toString());
            // The key is pasted into generated source as the receiver of sharedManager(), so it
            // must read as a type name there.
            itemsMap.put(element.toString(), xgManger.value());
        }
        for (Element element : roundEnvironment.getElementsAnnotatedWith(XgMain.class)) {
            // XgMain on anything other than a method is skipped without a message.
            if (element.getKind() != ElementKind.METHOD) {
                continue;
            }
            mMessage.printMessage(Diagnostic.Kind.NOTE, "printMessage1 : " + element.toString());
            XgMain xgMain = element.getAnnotation(XgMain.class);
            String generalClassName = xgMain.value();
            // A method's enclosing element is its declaring type, which is why this cast is
            // expected to hold.
            TypeElement classElement = (TypeElement) element.getEnclosingElement();
            try {
                mMessage.printMessage(Diagnostic.Kind.NOTE, "printMessage10 : " + classElement.getQualifiedName() +" generalClassName:"+generalClassName);
                generateCode(generalClassName, classElement);
            } catch (IOException x) {
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, x.toString());
                // Returning false leaves the annotations unclaimed, and any XgMain methods still
                // pending in this round get no file.
                return false;
            }
        }
        return true;

    }

    private void  generateCode(String generalName, TypeElement classElement) throws IOException {
        String generalFileName=generalName;
        // A value with no dot is placed in the package of the enclosing class. For example, "Main"
        // on a method of com.a.B becomes com.a.Main, while "x.Y" is used as it is.
        if(generalFileName.indexOf(".")<0){
            generalFileName=classElement.getQualifiedName().toString();
            // True exactly when the qualified name contains a dot. For a class with no package,
            // the name stays as that class's own qualified name.
            if(generalFileName.lastIndexOf(".")+1  > 0    ){
                generalFileName=generalFileName.substring(0,   generalFileName.lastIndexOf(".") +1  )+generalName;
            }
        }
        mMessage.printMessage(Diagnostic.Kind.NOTE, "generalFileName : "+generalFileName);
        // Filer refuses a name already created in this run, so two XgMain methods with the same
        // resulting name fail here with an IOException.
        JavaFileObject source = filer.createSourceFile(generalFileName);
        mMessage.printMessage(Diagnostic.Kind.NOTE, "Creating " + source.toUri());
        // The writer is closed in the finally block below even if writing fails.
        Writer writer = source.openWriter();

        try {
            String pack=generalFileName;
            // For example, com.a.Main gives Main.
            String className=pack.substring(pack.lastIndexOf('.')+1);
            PrintWriter pw = new PrintWriter(writer);
            // The generated class must be in a named package. With no '.', substring(0, -1)
            // throws.
            pw.println("package "+pack.substring(0,pack.lastIndexOf('.'))+ ";");
            // The generated class is package-private with a protected constructor, so it is meant
            // to be subclassed or used from within its own package.
            pw.println("\n class "+className+" {");

            pw.println("\n    protected "+className+"() {}");
            pw.println("    protected final void registerMangerList() {");
            Iterator<Map.Entry<String, Integer>> iter = itemsMap.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String,Integer> entry = iter.next();
                String clsName = entry.getKey();
                Integer managerID = entry.getValue();
                // No imports are written, so XAMain must resolve from the generated package. An
                // entry ("com.a.Mgr", 3) prints XAMain.registerWorkManger(3,
                // com.a.Mgr.sharedManager());
                pw.println("\n         XAMain.registerWorkManger("+managerID+", "+clsName+".sharedManager());");
            }
            pw.println("    }");
            pw.println("}");
            pw.flush();
        } finally {
            writer.close();
        }
    }

    /**
     * Drops the package prefix and its dot, then turns the remaining dots into '$'. For example,
     * com.a.Outer.Inner in package com.a gives Outer$Inner.
     */
    private String getClassName(TypeElement type, String packageName) {
        int packageLen =  packageName.length() + 1;
        return type.getQualifiedName().toString().substring(packageLen).replace('.', '$');
    }

    private String getPackageName(TypeElement type) {
        return elementUtils.getPackageOf(type).getQualifiedName().toString();
    }
    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> supportTypes= new LinkedHashSet<>();
        supportTypes.add(XgMain.class.getCanonicalName());
        supportTypes.add(XgManger.class.getCanonicalName());
        return supportTypes;
    }

}
