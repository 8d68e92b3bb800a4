// Stand-in for a camera library's option.
package cameraoptions;

public enum CameraAudio { OFF }
