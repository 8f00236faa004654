package zalrano.util.threading;

import java.util.List;
import java.util.concurrent.ForkJoinTask;
import java.util.concurrent.RecursiveTask;

/** A RecursiveTask whose work is compute2(). */
public abstract class RecursiveTask_selfAware<V> extends RecursiveTask<V>{
	protected abstract V compute2();
	@Override
	protected final V compute(){
		return compute2();
	}
	/** Waits until every task is done, normally or not; failures stay on the tasks for the caller. */
	public static void waitForFinish(List<? extends ForkJoinTask> tasks){
		for(ForkJoinTask each : tasks)
			each.quietlyJoin();
	}
}
