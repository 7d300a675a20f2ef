/* Backend stand-in: studio bookings, showcase videos and placement tracking. */
package backend;

final class Booking {

    static void register(Backend backend) {
    }
}
