package ve.org.yamamotors.utils.database;

public enum LogicOperator {
	AND {
		@Override
		String parse() {
			return " AND ";
		}
	},
	OR {
		@Override
		String parse() {
			return " OR ";
		}
	};

	abstract String parse();

}
