/*
 * Inherits all behaviour from the AndroidX FileProvider, adding nothing of its own.
 */
package synetor.app.visitor.controller.main;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
