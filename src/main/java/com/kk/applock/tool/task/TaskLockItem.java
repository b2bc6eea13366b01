/*
 * Pairs a lock name with its state: 0 in no list, 1 in the enable list, 2 in the disable list.
 */
package com.kk.applock.tool.task;

public final class TaskLockItem
{
	public int lockState = 0;
	
	public String lockName;

	public TaskLockItem(String name) {
		this.lockName = name;
	}
}
