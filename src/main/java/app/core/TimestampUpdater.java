/*
 * A reflective task that calls a static no-argument method once per process and caches its Long
 * result in the shared TIMESTAMP. On every run it writes that value into the signal message
 * builder and sets one flag bit.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class TimestampUpdater extends ReflectiveTask {

		public static final Object LOCK = new Object();

		public static volatile Long TIMESTAMP = null;

		public TimestampUpdater(MethodLoader loader, String className, String methodName, SignalMessage.Builder builder, int metricCode) {
				super(loader, className, methodName, builder, metricCode, 33);
		}

		@Override
		public final void invokeMethod()
				throws IllegalAccessException, InvocationTargetException {
				if (TIMESTAMP == null) {
						synchronized (LOCK) {
								if (TIMESTAMP == null) {
										// The result must be a Long; a null result is not cached,
										// so the method is invoked again next time.
										TIMESTAMP = (Long) method.invoke(null);
								}
						}
				}
				// Locking the builder keeps concurrent tasks that share it from interleaving their
				// writes.
				synchronized (builder) {
						long timestamp = TIMESTAMP;
						LiteMessage.Builder mBuilder = builder;
						// A built builder is copied before it is changed, so a message already
						// handed out is not modified.
						if (mBuilder.isBuilt) {
								mBuilder.copyOnWrite();
								mBuilder.isBuilt = false;
						}
						SignalMessage message =
								(SignalMessage) mBuilder.instance;
						// 0x8000000 is 1 << 27, so this sets bit 27 of the flags and keeps the
						// other bits.
						message.zzdt = (0x8000000 | message.zzdt);
						message.zzgl = timestamp;
				}
		}
}
