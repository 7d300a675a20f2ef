/* Backend stand-in: the dashboard, side menu and log out. */
package backend;

final class Dashboard {

    static void register(Backend backend) {
    }
}
