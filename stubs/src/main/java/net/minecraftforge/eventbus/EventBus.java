// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** The host's event bus: listeners in registration order, matched by the event type they declare. */
public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new ArrayList<>();

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }

    /** Host-only: drops every listener (a new boot in the same JVM). */
    public synchronized void clear() {
        listeners.clear();
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        for (Method m : cls.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class)) {
                continue;
            }
            if (Modifier.isStatic(m.getModifiers()) != statics) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + (statics
                        ? " to be static because register() was called with a class type"
                        : " to NOT be static because register() was called with an instance"));
            }
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            }
            m.setAccessible(true);
            found.add(new MethodListener(statics ? null : target, m));
        }
        synchronized (this) {
            listeners.addAll(found);
        }
    }

    @Override
    public synchronized <T extends Event> void addListener(Consumer<T> consumer) {
        listeners.add(new ConsumerListener(consumer));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        // Listeners run in plain registration order until one cancels the event. Unlike Forge,
        // there are no priorities, and there are no receiveCanceled listeners that still get a
        // cancelled event.
        for (Listener l : snapshot) {
            if (event.isCanceled()) {
                break; // cancelled events don't reach later listeners
            }
            l.offer(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    private interface Listener {
        void offer(Event event);
    }

    private static final class MethodListener implements Listener {
        private final Object target;
        private final Method method;
        private final Class<?> type;
        private final Class<?> genericArg; // null: any

        MethodListener(Object target, Method method) {
            this.target = target;
            this.method = method;
            this.type = method.getParameterTypes()[0];
            Class<?> arg = null;
            Type param = method.getGenericParameterTypes()[0];
            if (param instanceof ParameterizedType pt && GenericEvent.class.isAssignableFrom(type)) {
                Type a = pt.getActualTypeArguments()[0];
                if (a instanceof ParameterizedType apt) {
                    a = apt.getRawType();
                }
                if (a instanceof Class<?> c) {
                    arg = c;
                }
            }
            this.genericArg = arg;
        }

        @Override
        public void offer(Event event) {
            if (!type.isInstance(event)) {
                return;
            }
            if (genericArg != null && event instanceof GenericEvent<?> ge && ge.getGenericType() != genericArg) {
                return;
            }
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException re) throw re;
                if (cause instanceof Error er) throw er;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A listener given as a lambda or method reference: its event type can't be read by reflection,
     * so the first event of each class tells it (a cast failure right at the call means "not mine").
     */
    private static final class ConsumerListener implements Listener {
        private final Consumer<Object> consumer;
        private final Map<Class<?>, Boolean> accepts = new ConcurrentHashMap<>();
        private final Class<?> declared;

        @SuppressWarnings("unchecked")
        ConsumerListener(Consumer<?> consumer) {
            this.consumer = (Consumer<Object>) consumer;
            this.declared = declaredType(consumer.getClass());
        }

        private static Class<?> declaredType(Class<?> cls) {
            for (Type t : cls.getGenericInterfaces()) {
                if (t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class) {
                    Type a = pt.getActualTypeArguments()[0];
                    if (a instanceof ParameterizedType apt) a = apt.getRawType();
                    if (a instanceof Class<?> c) return c;
                }
            }
            return null;
        }

        @Override
        public void offer(Event event) {
            if (declared != null) {
                if (declared.isInstance(event)) consumer.accept(event);
                return;
            }
            Boolean known = accepts.get(event.getClass());
            if (Boolean.FALSE.equals(known)) {
                return;
            }
            try {
                deliver(consumer, event);
                accepts.put(event.getClass(), Boolean.TRUE);
            } catch (ClassCastException e) {
                StackTraceElement[] st = e.getStackTrace();
                boolean atCall = known == null && st.length > 0
                        && st[0].getClassName().equals(ConsumerListener.class.getName())
                        && st[0].getMethodName().equals("deliver");
                if (!atCall) throw e;
                accepts.put(event.getClass(), Boolean.FALSE);
            }
        }

        private static void deliver(Consumer<Object> consumer, Event event) {
            consumer.accept(event);
        }
    }
}
