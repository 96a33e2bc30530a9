// Rewrites a library jar built against the old Android support library to the AndroidX names
// (what Gradle's Jetifier does for these libraries), for the classes the served libraries use.
// Usage: java Jetify.java in.jar out.jar
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Runs every class entry of the input jar through ASM's ClassRemapper, whose map rewrites each
 * internal name by the first matching prefix in PACKAGES, and copies all other entries into the
 * output jar as they are.
 */
public class Jetify {
    /**
     * Insertion order matters because map returns on the first match: the ViewPager key must stay
     * ahead of android/support/v4/view/, or ViewPager would become androidx/core/view/ViewPager.
     */
    static final Map<String, String> PACKAGES = new LinkedHashMap<>();
    static {
        PACKAGES.put("android/support/annotation/", "androidx/annotation/");
        // Keys with no trailing slash are class-name prefixes, so they also catch nested classes,
        // for example AppBarLayout$Behavior becomes the material AppBarLayout$Behavior.
        PACKAGES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        PACKAGES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        // As a plain prefix this also catches names that begin with Activity, so
        // android/support/v4/app/ActivityCompat becomes androidx/core/app/ActivityCompat.
        PACKAGES.put("android/support/v4/app/Activity", "androidx/core/app/Activity");
        PACKAGES.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        PACKAGES.put("android/support/v4/content/", "androidx/core/content/");
        PACKAGES.put("android/support/v4/view/animation/", "androidx/interpolator/view/animation/");
        PACKAGES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        PACKAGES.put("android/support/v4/view/", "androidx/core/view/");
        PACKAGES.put("android/support/v4/widget/", "androidx/core/widget/");
        PACKAGES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] a) throws Exception {
        Remapper r = new Remapper() {
            @Override public String map(String n) {
                for (Map.Entry<String, String> e : PACKAGES.entrySet()) {
                    // The rest after the prefix is kept, so
                    // android/support/v4/content/ContextCompat becomes
                    // androidx/core/content/ContextCompat.
                    if (n.startsWith(e.getKey())) return e.getValue() + n.substring(e.getKey().length());
                }
                return n;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flag 0 the writer computes no frames or max sizes, and the values read
                    // from the input are written back.
                    ClassWriter cw = new ClassWriter(0);
                    new ClassReader(b).accept(new ClassRemapper(cw, r), 0);
                    b = cw.toByteArray();
                }
                // Only the name is carried over, so each output entry gets sizes that fit the
                // rewritten bytes.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(b);
                out.closeEntry();
            }
        }
    }
}
