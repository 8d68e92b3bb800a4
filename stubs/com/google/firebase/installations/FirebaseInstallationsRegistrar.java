// Stand-in for a push service's installations component (the service is a host that isn't
// rebuilt): the factory builds a component around the container it was given.
package com.google.firebase.installations;

public final class FirebaseInstallationsRegistrar {
    public final z3.t_2 container;

    public FirebaseInstallationsRegistrar(z3.t_2 container) {
        this.container = container;
    }

    public static Object a(z3.t_2 container) {
        return new FirebaseInstallationsRegistrar(container);
    }
}
