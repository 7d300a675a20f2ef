/* Backend stand-in: notifications and push registration. */
package backend;

final class Notifications {

    static void register(Backend backend) {
    }
}
