/*
 * Runs XgMainProcessor alone inside the system Java compiler over five small sources in package
 * game, then reads the register classes it writes. Each of the two XgManger types must yield one
 * registerWorkManger line, in source order. An XgMain value without a dot names a class in the
 * method's package, a dotted value names the full class, and XgMain on a type generates nothing.
 */
package com.melnoto.annotationslib.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnoto.annotationslib.XgMain;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class XgMainProcessorTest {
    @Test
    public void writesOneRegisterLinePerManagerInOrder() throws Exception {
        // One temporary directory holds both the sources, under src/game, and the generated files,
        // through -s.
        Path dir = Files.createTempDirectory("xgmain");
        List<File> sources = new ArrayList<File>();
        // Listed before Pay but given the higher flag, so the order check below shows that lines
        // follow the source list and not the numbers.
        sources.add(source(dir, "Shop", "@com.melnoto.annotationslib.XgManger(7) public class Shop {}"));
        sources.add(source(dir, "Pay", "@com.melnoto.annotationslib.XgManger(3) public class Pay {}"));
        sources.add(source(dir, "Game", "public class Game { @com.melnoto.annotationslib.XgMain(\"Register\") void init() {} }"));
        sources.add(source(dir, "Boot", "public class Boot { @com.melnoto.annotationslib.XgMain(\"gen.Reg\") void init() {} }"));
        sources.add(source(dir, "Other", "@com.melnoto.annotationslib.XgMain(\"Skipped\") public class Other {}"));

        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager files = compiler.getStandardFileManager(null, null, StandardCharsets.UTF_8);
        // The location XgMain was loaded from goes on the classpath, so the sources' fully
        // qualified annotation names resolve.
        String annotations = new File(XgMain.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // -proc:only runs annotation processing without compiling any classes, and -s sends
        // generated sources into dir.
        JavaCompiler.CompilationTask task = compiler.getTask(null, files, null,
                Arrays.asList("-proc:only", "-classpath", annotations, "-s", dir.toString()), null,
                files.getJavaFileObjectsFromFiles(sources));
        task.setProcessors(Collections.singletonList(new XgMainProcessor()));
        assertTrue(task.call());

        String register = new String(Files.readAllBytes(dir.resolve("game/Register.java")), StandardCharsets.UTF_8);
        assertTrue(register, register.startsWith("package game;"));
        // indexOf answers -1 when the text is absent, so shop > 0 proves the line exists and pay >
        // shop places it after.
        int shop = register.indexOf("XAMain.registerWorkManger(7, game.Shop.sharedManager());");
        int pay = register.indexOf("XAMain.registerWorkManger(3, game.Pay.sharedManager());");
        assertTrue(register, shop > 0 && pay > shop);
        // Splitting on the call name gives one more piece than there are matches, since text
        // follows the last one: two calls give three pieces.
        assertEquals(2, register.split("registerWorkManger").length - 1);
        assertFalse(Files.exists(dir.resolve("game/Skipped.java")));

        // A dotted value is the generated class's full name.
        String named = new String(Files.readAllBytes(dir.resolve("gen/Reg.java")), StandardCharsets.UTF_8);
        assertTrue(named, named.startsWith("package gen;") && named.contains(" class Reg {"));
    }

    private static File source(Path dir, String name, String body) throws Exception {
        Path file = dir.resolve("src/game/" + name + ".java");
        Files.createDirectories(file.getParent());
        Files.write(file, ("package game;\n" + body + "\n").getBytes(StandardCharsets.UTF_8));
        return file.toFile();
    }
}
