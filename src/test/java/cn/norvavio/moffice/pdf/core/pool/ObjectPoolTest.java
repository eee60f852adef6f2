package cn.norvavio.moffice.pdf.core.pool;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The engine's pools, which the reader's render threads share and which closing the reader clears. */
public class ObjectPoolTest {

    @Test
    public void clearingAPoolThatThreadsSharedEnds() throws Exception {
        ObjectPool<Object> pool = new ObjectPool<>(new ObjectFactory<Object>() {
            @Override
            public void reset(Object o) {
            }

            @Override
            public Object create() {
                return new Object();
            }

            @Override
            public int getCapacity() {
                return 16;
            }
        });
        for (int round = 0; round < 20; round++) {
            // As render threads do: each takes a few objects from the pool and gives them back.
            Thread[] threads = new Thread[4];
            for (int t = 0; t < threads.length; t++) {
                threads[t] = new Thread(() -> {
                    Object[] held = new Object[8];
                    for (int i = 0; i < 20000; i++) {
                        for (int k = 0; k < held.length; k++) {
                            held[k] = pool.acquire();
                        }
                        for (int k = 0; k < held.length; k++) {
                            held[k] = pool.release(held[k]);
                        }
                    }
                });
                threads[t].start();
            }
            for (Thread thread : threads) {
                thread.join();
            }
            // As the reader does when it closes (PdfPools.clearAll).
            Thread clearing = new Thread(pool::clear);
            clearing.setDaemon(true);
            clearing.start();
            clearing.join(5000);
            assertFalse("clear() still running after round " + round, clearing.isAlive());
        }
    }
}
