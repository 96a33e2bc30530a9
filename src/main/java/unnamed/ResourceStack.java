/*
 * Lazily created singleton that keeps Releasable objects in push order, releasing the newest on
 * pop and all of them on releaseAll.
 */
package unnamed;

import java.util.LinkedList;

public class ResourceStack {

    private static volatile ResourceStack instance;

    public static ResourceStack getInstance() {
        if(instance == null){
            synchronized (ResourceStack.class){
                if (instance == null) {
                    instance = new ResourceStack();
                }
            }
        }
        return instance;
    }

    private final LinkedList<Releasable> stack = new LinkedList<>();

    public void releaseAll() {
        // Releases the oldest entry first, skips null entries, then empties the list.
        for (int i = 0; i < stack.size(); i++) {
            Releasable r = stack.get(i);
            if(r != null){
                r.release();
            }
        }
        stack.clear();
    }
    public Releasable peek() {
        // An empty stack yields a fresh Releasable, so pop on an empty stack releases that new
        // object and removes nothing.
        return stack.size() > 0 ? stack.getLast() : new Releasable();
    }
    public void push(Releasable r){
        stack.add(r);
    }
    public void pop(){
        Releasable r = peek();
        if(r != null){
            r.release();
            stack.remove(r);
        }
    }
}
