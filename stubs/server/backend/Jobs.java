/* Backend stand-in: job lists, filter, detail, shortlist, apply and auditions. */
package backend;

final class Jobs {

    static void register(Backend backend) {
    }
}
