// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): logs one event.
package c.d.a.a.f.e;

public class bb implements Runnable {
    public final wa logger;
    public final v6.a_2 event;
    public final i9 name;

    public bb(wa logger, v6.a_2 event, i9 name) {
        this.logger = logger;
        this.event = event;
        this.name = name;
    }

    @Override
    public void run() {
        logger.b(event, name);
    }
}
