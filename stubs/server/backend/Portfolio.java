/* Backend stand-in: the portfolio: gallery, photos, videos, audio, documents, tags, bio, education, experience, attributes. */
package backend;

final class Portfolio {

    static void register(Backend backend) {
    }
}
