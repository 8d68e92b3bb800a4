// Stand-in for a push service's messaging component (the service is a host that isn't
// rebuilt): the factory builds a component around the container it was given.
package com.google.firebase.messaging;

public final class FirebaseMessagingRegistrar {
    public final z3.t_2 container;

    public FirebaseMessagingRegistrar(z3.t_2 container) {
        this.container = container;
    }

    public static Object a(z3.t_2 container) {
        return new FirebaseMessagingRegistrar(container);
    }
}
