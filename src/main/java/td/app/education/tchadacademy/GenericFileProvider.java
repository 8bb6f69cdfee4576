/*
 * Inherits FileProvider unchanged, so it serves shared files exactly like it.
 */
package td.app.education.tchadacademy;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
