/* Backend stand-in: Launchpad contests and entries. */
package backend;

final class Launchpad {

    static void register(Backend backend) {
    }
}
