// Adds UltimateRecyclerView.setEmptyViewOnclickListener(View.OnClickListener) to the classes.jar of
// ultimaterecyclerview 0.3.11 (served): the code calls it and neither served version has it. The
// method sets the listener on the inflated empty view (field mEmptyView) when there is one.
// libs/pom.xml runs this after unpacking: java -cp <asm jar> UltimateRecyclerViewPatch.java <classes.jar>.
// The jar is rewritten in place; a jar that has the method already is left as it is.

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class UltimateRecyclerViewPatch {

    static final String CLASS = "com/marshalchen/ultimaterecyclerview/UltimateRecyclerView";
    static final String METHOD = "setEmptyViewOnclickListener";
    static final String DESC = "(Landroid/view/View$OnClickListener;)V";

    public static void main(String[] args) throws Exception {
        Path jar = Paths.get(args[0]);
        Path tmp = jar.resolveSibling(jar.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(jar.toFile()); OutputStream file = Files.newOutputStream(tmp);
             ZipOutputStream out = new ZipOutputStream(file)) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] bytes = read(in.getInputStream(entry));
                if (entry.getName().equals(CLASS + ".class")) {
                    bytes = patch(bytes);
                    if (bytes == null) {
                        System.out.println(METHOD + " is there already");
                        out.close();
                        Files.delete(tmp);
                        return;
                    }
                }
                // A fresh ZipEntry carries only the name, so the output stream sets sizes, times
                // and compression anew rather than copying them from the source entry.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
        Files.move(tmp, jar, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        System.out.println("added " + METHOD + " to " + jar);
    }

    /** The class with the method added, or null when it has it already. */
    static byte[] patch(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        final boolean[] present = {false};
        // Passing the reader lets ASM copy unchanged methods straight across; COMPUTE_MAXS works
        // out stack and local sizes, so visitMaxs(0, 0) below only holds a place, but frames are
        // not computed, which is why the added method writes its own F_SAME frame at the jump
        // target.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        ClassVisitor visitor = new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                if (name.equals(METHOD) && desc.equals(DESC)) present[0] = true;
                return super.visitMethod(access, name, desc, signature, exceptions);
            }

            @Override
            public void visitEnd() {
                if (!present[0]) {
                    // if (mEmptyView != null) mEmptyView.setOnClickListener(l);
                    MethodVisitor m = super.visitMethod(Opcodes.ACC_PUBLIC, METHOD, DESC, null, null);
                    m.visitCode();
                    Label end = new Label();
                    m.visitVarInsn(Opcodes.ALOAD, 0);
                    m.visitFieldInsn(Opcodes.GETFIELD, CLASS, "mEmptyView", "Landroid/view/View;");
                    m.visitJumpInsn(Opcodes.IFNULL, end);
                    m.visitVarInsn(Opcodes.ALOAD, 0);
                    m.visitFieldInsn(Opcodes.GETFIELD, CLASS, "mEmptyView", "Landroid/view/View;");
                    m.visitVarInsn(Opcodes.ALOAD, 1);
                    m.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "android/view/View", "setOnClickListener", DESC, false);
                    m.visitLabel(end);
                    m.visitFrame(Opcodes.F_SAME, 0, null, 0, null);
                    m.visitInsn(Opcodes.RETURN);
                    m.visitMaxs(0, 0);
                    m.visitEnd();
                }
                super.visitEnd();
            }
        };
        reader.accept(visitor, 0);
        return present[0] ? null : writer.toByteArray();
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
