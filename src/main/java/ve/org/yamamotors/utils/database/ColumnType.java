/*
 * Maps each column kind to the SQL type name written into column definitions; BYTES is written as
 * BLOB.
 */
package ve.org.yamamotors.utils.database;

enum ColumnType {
	BOOLEAN {
		@Override
		String parse() {
			return "BOOLEAN";
		}
	},
	TEXT {
		@Override
		String parse() {
			return "TEXT";
		}
	},
	INTEGER {
		@Override
		String parse() {
			return "INTEGER";
		}
	},
	BYTES {
		@Override
		String parse() {
			return "BLOB";
		}
	},
	DOUBLE {
		@Override
		String parse() {
			return "DOUBLE";
		}
	};

	abstract String parse();
}
