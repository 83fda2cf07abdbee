// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Made as an anonymous subclass ({@code new CapabilityToken<X>(){}}) so the type X can be read back. */
public abstract class CapabilityToken<T> {
    protected CapabilityToken() {
    }

    /** Host-only: the binary name of T. */
    String typeName() {
        Type sup = getClass().getGenericSuperclass();
        if (!(sup instanceof ParameterizedType pt)) {
            throw new IllegalStateException("CapabilityToken must be created as an anonymous subclass with a type argument");
        }
        Type t = pt.getActualTypeArguments()[0];
        if (t instanceof ParameterizedType p) {
            t = p.getRawType();
        }
        if (!(t instanceof Class<?> c)) {
            throw new IllegalStateException("CapabilityToken type argument is not a class: " + t);
        }
        return c.getName();
    }
}
