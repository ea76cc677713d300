/*
 * Rewrites a class with ASM so that each method named methodName calls Log.i with the class label,
 * the method name and the descriptor before its own code runs. Methods with other names pass
 * through untouched.
 */
package com.qiqi.matrix;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class MatrixClassVisitor extends ClassVisitor {
    /**
     * Label put at the front of every logged text.
     */
    private final String name;
    private final String methodName;

    public MatrixClassVisitor(String name, String methodName, ClassVisitor cv) {
        super(Opcodes.ASM9, cv);
        this.name = name;
        this.methodName = methodName;
    }

    @Override
    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
        MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
        // Only the name is compared, so every overload is instrumented, e.g. both onDestroy()V and
        // onDestroy(I)V.
        if (!methodName.equals(name)) {
            return mv;
        }
        String text = this.name + " " + name + descriptor;
        return new MethodVisitor(Opcodes.ASM9, mv) {
            @Override
            public void visitCode() {
                // The call is emitted right after visitCode, ahead of the original instructions.
                // Abstract methods get no visitCode call, so nothing is inserted into them.
                super.visitCode();
                // 在方法开头插入 Log.i(text)
                super.visitLdcInsn(text);
                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/qiqi/lib/utils/Log", "i", "(Ljava/lang/String;)V", false);
            }

            // For example, an empty void method with maxStack 0 gets 1, and any larger value is
            // kept.
            @Override
            public void visitMaxs(int maxStack, int maxLocals) {
                // 插入的代码需要一个栈位
                super.visitMaxs(Math.max(maxStack, 1), maxLocals);
            }
        };
    }
}
