/*
 * Orders plan tasks for sorting: tasks with the same study-time text compare equal, and any others
 * are ordered by start time.
 */
package com.belrefen.plan;

import com.belrefen.plan.model.PlanTask;

import java.util.Comparator;

/**
 * group by时间
 * <p>排序返回具体的值
 *
 */
class PlanComparator implements Comparator<PlanTask> {
	
	final PlanHelper outer;

	PlanComparator(PlanHelper planHelper){
		outer = planHelper;
	}

	@Override
	public int compare(PlanTask lhs, PlanTask rhs) {
		int result = 0;
		
		//-- 学习时间文字相同则视为相等，否则按sortTime排序 --//
		if(lhs.getStudyTimeText().equals(rhs.getStudyTimeText())){
			result = 0;
			
		}else{
			// Equal start times with different text still give -1; for example, 100 against 100
			// returns -1.
			if(lhs.getStartTime() > rhs.getStartTime()){
				result = 1;
			}else{
				result = -1;
			}
		}
		
		return result;
	}

}
