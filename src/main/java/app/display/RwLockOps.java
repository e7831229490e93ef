package app.display;

/**
 * Read and write lock operations, where each unlock call pairs with an earlier lock call made by
 * the same thread.
 */
public interface RwLockOps {
	void unlockWrite();

	void lockWrite();

	void unlockRead();

	void lockRead();
}
