package linkit;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class SyncHandler extends AbstractHandler {
	/**
	 * Runs the sync action on the project of the active editor.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// A new action has an empty selection, so run uses the project of the active editor. The
		// null action is never read by run.
		SyncAction action = new SyncAction();
		action.run(null);
		return null;
	}
}
