// Stand-in for a camera library's engine states, in the order the engine reaches them.
package camerastate;

/**
 * Only two states; the library's camera also has an engine state before BIND and a preview state
 * after.
 */
public enum EngineState { OFF, BIND }
