package test;

import com.qiqi.lib.utils.Log;
import com.qiqi.matrix.Main;
import com.qiqi.matrix.MatrixClassVisitor;
import com.qiqi.matrix.MatrixExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;

class Test {
    public static void main(String[] args) throws Exception {

        Log.i("开始");
        clazz();

    }

    private static void test2(){
        MatrixExtension matrixExtension = new MatrixExtension(null);
        Main.matrixExtension = matrixExtension;

        matrixExtension.applicationName = "";
    }

    private static void clazz() throws Exception {
        File f = new File("other", "InjectorClass" + ".class");
        File file = new File("other", "out" + "InjectorClass" + ".class");

        byte[] bytes;
        try (FileInputStream inputStream = new FileInputStream(f)) {
            // The file path, not the internal class name, is what reaches the visitor as its name.
            bytes = hackClass(f.getPath(), null, false, inputStream);
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            fileOutputStream.write(bytes);
        }
        System.out.print("s");

    }

    /**
     * Rewrites the class through MatrixClassVisitor targeting onDestroy. Writer flag 0 makes ASM
     * recompute neither max stack nor stack map frames, so injected code must keep both valid.
     */
    private static byte[] hackClass(String name, String jarFilePath, boolean isDir, FileInputStream inputStream) throws Exception {

        // 读取原始类
        //ClassReader为读取字节码的类
        ClassReader cr = new ClassReader(inputStream);
        //生成一个新的类
        ClassWriter cw = new ClassWriter(cr, 0);

        // 创建ClassVisitor进行处理
        ClassVisitor cv = new MatrixClassVisitor(name, "onDestroy", cw);

        //accept方法的作用是接收一个ClassVisitor(这里 cv), 按照顺序来读取方法（， 并将消息调入到这个visitor中去
        //对类进行读取，基于这个访问者类进行读取一连串的流
        cr.accept(cv, 0);
        // Only complete after accept has pushed every event through the visitor chain.
        return cw.toByteArray();
    }
}
