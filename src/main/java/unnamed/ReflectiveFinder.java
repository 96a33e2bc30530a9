/*
 * Searches an object graph for a value a ClassParser can extract, and remembers the route. find
 * first replays a path cached for the object's runtime class; if that yields nothing it runs a
 * depth-first search over each class's declared field values and then its superclass chain,
 * recording each step as a PathSegment. A successful search stores its path in the cache keyed by
 * root class, so later objects of that class skip the search. maxDepth caps field and superclass
 * steps together.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReflectiveFinder implements ObjectFinder<Object> {
    
    /**
     * Kind values for PathSegment; searchObject passes them as the literals 0, 1 and 2, and
     * followPath treats 0 as staying put, 1 as moving to the superclass and any other value as
     * reading the named field.
     */
    public static final int ROOT_STEP = 0;
    public static final int SUPERCLASS_STEP = 1;
    public static final int FIELD_STEP = 2;
    
    /**
     * searchFresh starts at depth 1 and every field or superclass step adds one, so with maxDepth
     * 3 the root (1) and one of its fields (2) are scanned but a field of that field (3) is
     * rejected.
     */
    private final int maxDepth;
    /**
     * Successful paths per root runtime class; an entry is dropped when replaying it throws, and
     * replaced when a fresh search succeeds.
     */
    private final Map<Class<?>, List<PathSegment>> cache;

    public ReflectiveFinder(int maxDepth) {
        this.maxDepth = maxDepth;
        this.cache = new HashMap<Class<?>, List<PathSegment>>();
    }

    /**
     * Depth-first search of one class view of obj. On a hit, path holds the segments leading to
     * it; on a null result every segment this call added has been removed again, so the caller's
     * list is as it was. Reflection exceptions escape to searchFresh.
     */
    private Object searchObject(Object obj, Class<?> clazz, String fieldName, int kind, int depth, ClassParser<Object> parser, List<PathSegment> path) throws Exception {
        long t = System.currentTimeMillis();
        if (depth >= this.maxDepth) {
            log(StringDecoder.decode("") + depth);
            // prints the elapsed time only when it exceeds a fixed threshold
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734509991723L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        if (clazz == null) {
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734509991723L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        // A true answer from shouldParseClass stops the search at this class before any segment is
        // added.
        if (parser.shouldParseClass(clazz)) {
            log(StringDecoder.decode("") + clazz.getCanonicalName() + StringDecoder.decode("") + fieldName);
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734509991723L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        log(StringDecoder.decode("") + depth + StringDecoder.decode("") + clazz.getCanonicalName());
        // The segment goes in before parsing so that a hit here ends the path with this class.
        path.add(new PathSegment(clazz.getCanonicalName(), fieldName, kind));
        Object r = parser.parse(obj, clazz);
        if (r != null) {
            log(StringDecoder.decode("") + clazz.getCanonicalName() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734509991723L) {
                System.out.println(elapsed + "");
            }
            return r;
        }
        // Fields and the superclass are both scanned one level deeper.
        int nd = depth + 1;
        Field[] declaredFields = clazz.getDeclaredFields();
        if (declaredFields != null && declaredFields.length > 0) {
            Field[] fields = declaredFields;
            int count = declaredFields.length;
            int index = 0;
            while (index < count) {
                Field field = fields[index];
                // Any exception from setAccessible or get propagates and ends the whole search
                // inside searchFresh.
                field.setAccessible(true);
                Object refObj = field.get(obj);
                if (refObj == null) {
                    index++;
                } else {
                    Class<?> refClass = refObj.getClass();
                    // Values whose runtime class equals the class being scanned are skipped, so a
                    // node's reference to another node of its own class is not followed; other
                    // cycles are bounded only by maxDepth.
                    if (refClass != clazz) {
                        Object r2 = this.searchObject(refObj, refClass, field.getName(), 2, nd, parser, path);
                        if (r2 != null) {
                            long elapsed = System.currentTimeMillis() - t;
                            if (elapsed > 1734509991723L) {
                                System.out.println(elapsed + "");
                            }
                            return r2;
                        }
                        index++;
                    } else {
                        index++;
                    }
                }
            }
        }
        // After the fields, the same object is searched again as its superclass with kind 1 and
        // the same field name; for Object, getSuperclass returns null and the recursive call ends
        // at its null check.
        Class<?> superClass = clazz.getSuperclass();
        if (superClass == clazz) {
            path.remove(path.size() - 1);
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734509991723L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        log(StringDecoder.decode("") + superClass);
        Object r3 = this.searchObject(obj, superClass, fieldName, 1, nd, parser, path);
        // Only a failed superclass search removes this call's segment; a hit keeps it as part of
        // the path.
        if (r3 == null) {
            path.remove(path.size() - 1);
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991723L) {
            System.out.println(elapsed + "");
        }
        return r3;
    }

    /**
     * Replays the cached path for obj's runtime class; a replay result, even null, is returned as
     * is, and only a missing entry or an exception reaches the removal below.
     */
    private Object findCached(Object obj, ClassParser<Object> parser) {
        long t = System.currentTimeMillis();
        Class<?> clazz = obj.getClass();
        List<PathSegment> path = this.cache.get(clazz);
        if (path != null) {
            log(StringDecoder.decode("") + obj.getClass().getCanonicalName() + StringDecoder.decode(""));
            try {
                Object r = this.followPath(obj, parser, path);
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1734509991723L) {
                    System.out.println(elapsed + "");
                }
                return r;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dropping an entry whose replay threw makes the next find rebuild it with a fresh search.
        this.cache.remove(clazz);
        log(StringDecoder.decode("") + obj.getClass().getCanonicalName() + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991723L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Writes each segment on its own CRLF-terminated line, and only when AppSdk.isDebug() is true.
     */
    private void logPath(List<PathSegment> path) {
        long t = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734509991723L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (PathSegment s : path) {
            sb.append(s);
            sb.append("\r\n");
        }
        log(StringDecoder.decode("") + sb.toString());
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991723L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Walks the recorded segments from obj without searching: superclass steps change only the
     * class view, field steps read the field declared on the current class view and switch to the
     * value's runtime class. The parser runs once, at the end of the path.
     */
    private Object followPath(Object obj, ClassParser<Object> parser, List<PathSegment> path) throws Exception {
        long t = System.currentTimeMillis();
        Class<?> clazz = obj.getClass();
        for (PathSegment p : path) {
            switch (p.kind) {
                case 0:
                    break;
                case 1:
                    if (clazz != null) {
                        clazz = clazz.getSuperclass();
                        break;
                    } else {
                        break;
                    }
                default:
                    if (obj == null) {
                        break;
                    } else {
                        // getDeclaredField throws NoSuchFieldException if the current class view
                        // has no field of that name; findCached catches it.
                        Field field = clazz.getDeclaredField(p.name);
                        field.setAccessible(true);
                        obj = field.get(obj);
                        clazz = obj.getClass();
                        break;
                    }
            }
        }
        if (obj != null) {
            Object r = parser.parse(obj, clazz);
            if (r != null) {
                log(StringDecoder.decode("") + clazz.getCanonicalName() + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1734509991723L) {
                    System.out.println(elapsed + "");
                }
                return r;
            }
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991723L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Starts a new search at the root with an empty path, kind 0 and depth 1, and caches the path
     * only on a hit; an exception is printed and gives null.
     */
    private Object searchFresh(Object obj, ClassParser<Object> parser) {
        long t = System.currentTimeMillis();
        List<PathSegment> path = new ArrayList<PathSegment>();
        Object r = null;
        try {
            Class<?> rootClass = obj.getClass();
            r = this.searchObject(obj, rootClass, "", 0, 1, parser, path);
            if (r != null) {
                this.cache.put(rootClass, path);
                this.logPath(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991723L) {
            System.out.println(elapsed + "");
        }
        return r;
    }

    private void log(String text) {
        long t = System.currentTimeMillis();
        Logger3.print(text);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991723L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Cached replay first, then a fresh search when that yields null.
     */
    @Override
    public Object find(Object object, ClassParser<Object> parser) {
        long t = System.currentTimeMillis();
        Object r = this.findCached(object, parser);
        if (r == null) {
            r = this.searchFresh(object, parser);
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991723L) {
            System.out.println(elapsed + "");
        }
        return r;
    }
}
