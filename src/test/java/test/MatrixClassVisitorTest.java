/*
 * Runs test.Test.main on a copy of InjectorClass, loads the rewritten class, and checks that each
 * onDestroy overload logs first. It then checks that a broken input leaves the earlier output file
 * unchanged.
 */
package test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.invoke.MethodHandles;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

public class MatrixClassVisitorTest {
    @Test
    public void logsAtStartOfEveryOnDestroy() throws Exception {
        Files.createDirectories(Paths.get("other"));
        // Puts the compiled class where the rewrite run below reads it.
        Files.copy(Paths.get("target/classes/test/InjectorClass.class"), Paths.get("other/InjectorClass.class"), StandardCopyOption.REPLACE_EXISTING);
        test.Test.main(new String[0]);

        byte[] rewritten = Files.readAllBytes(Paths.get("other/outInjectorClass.class"));
        // Lookup.defineClass only accepts a class in the lookup's own package, here test.
        Class<?> c = MethodHandles.lookup().defineClass(rewritten);
        Object o = c.getDeclaredConstructor().newInstance();
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Captures what Log.i prints, using UTF-8 with autoflush.
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            c.getMethod("onDestroy").invoke(o);
            c.getMethod("onDestroy", int.class).invoke(o, 1);
        } finally {
            System.setOut(out);
        }
        // The no-arg body prints "hhh" after its injected line, so both log lines appear before
        // any body output.
        assertEquals("other/InjectorClass.class onDestroy()V\nhhhother/InjectorClass.class onDestroy(I)V\n", buf.toString("UTF-8"));

        // Replaces the input with a one-byte file so the next rewrite fails.
        Files.write(Paths.get("other/InjectorClass.class"), new byte[1]);
        try {
            test.Test.main(new String[0]);
        } catch (Exception expected) {
        }
        // The failed run must not overwrite the earlier output.
        assertArrayEquals(rewritten, Files.readAllBytes(Paths.get("other/outInjectorClass.class")));
    }
}
