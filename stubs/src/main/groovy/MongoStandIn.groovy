/*
 * Stand-in for MongoDB: mongo-java-server with its memory backend on 127.0.0.1:27017, until killed.
 */
import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend

class MongoStandIn {
    static void main(String[] args) {
        new MongoServer(new MemoryBackend()).bind("127.0.0.1", 27017)
        Thread.currentThread().join()
    }
}
