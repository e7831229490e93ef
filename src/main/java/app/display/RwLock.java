package app.display;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Wraps one reentrant read-write lock behind lock and unlock calls. Each unlock must follow a
 * matching lock by the same thread, or the lock throws IllegalMonitorStateException.
 */
public final class RwLock implements RwLockOps {
	public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	@Override
	public void unlockWrite() {
		lock.writeLock().unlock();
	}

	@Override
	public void lockWrite() {
		lock.writeLock().lock();
	}

	@Override
	public void unlockRead() {
		lock.readLock().unlock();
	}

	@Override
	public void lockRead() {
		lock.readLock().lock();
	}
}
