// Marks the class files of a library jar that carry no stack map frames (version 51, which HotSpot
// verifies only by their frames) as version 50, whose files HotSpot verifies by type inference
// instead, as it verifies older class files. ART, the library's runtime, needs no frames.
// Usage: java Frameless.java in.jar out.jar
import java.io.*;
import java.util.zip.*;

public class Frameless {
    public static void main(String[] a) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = in.readAllBytes();
                if (e.getName().endsWith(".class") && b.length > 8 && b[6] == 0 && b[7] == 51) {
                    b[7] = 50;
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(b);
                out.closeEntry();
            }
        }
    }
}
