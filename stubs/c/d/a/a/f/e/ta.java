// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): runs an
// operation on its input, then marks the operation idle.
package c.d.a.a.f.e;

import java.util.concurrent.Callable;

import vision.text.TextResult;

public class ta implements Callable<TextResult> {
    public final ra manager;
    public final nb resource;
    public final nb operation;
    public final lb input;

    public ta(ra manager, nb resource, nb operation, lb input) {
        this.manager = manager;
        this.resource = resource;
        this.operation = operation;
        this.input = input;
    }

    @Override
    public TextResult call() throws Exception {
        try {
            return operation.a(input);
        } finally {
            synchronized (manager.c_4) {
                manager.c_4.e.add(resource);
            }
        }
    }
}
