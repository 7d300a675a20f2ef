/* Backend stand-in: audition uploads and pending auditions. */
package backend;

final class Auditions {

    static void register(Backend backend) {
    }
}
